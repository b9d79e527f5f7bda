/*
 * One support ticket row, kept as strings. TicketID and Response are stored but have no getter;
 * Support_His_Adapter reads the other five.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Support_His {
    String TicketID, Date, Title, Description, Status, Reply, Response;

    public Get_Support_His(String ticketID, String date, String title, String description, String status, String reply, String response) {
        TicketID = ticketID;
        Date = date;
        Title = title;
        Description = description;
        Status = status;
        Reply = reply;
        Response = response;
    }

    public String getDate() {
        return Date;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getStatus() {
        return Status;
    }

    public String getReply() {
        return Reply;
    }
}
