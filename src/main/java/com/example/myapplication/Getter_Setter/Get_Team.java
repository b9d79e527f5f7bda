/*
 * One team member, kept as strings. UserID and Images are stored without getters, and Team_Adapter
 * shows the name, join date and mobile number.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Team {
    String JoinDate, UserID, Name, MobileNo, Images;

    public Get_Team(String joinDate, String userID, String name, String mobileNo, String images) {
        JoinDate = joinDate;
        UserID = userID;
        Name = name;
        MobileNo = mobileNo;
        Images = images;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public String getName() {
        return Name;
    }

    public String getMobileNo() {
        return MobileNo;
    }
}
