/*
 * One jackpot ticket as the server's strings, built by Transcetion_Activity from the keys
 * TicketID, Date, Status and Point, in that order.
 */
package com.example.myapplication.Getter_Setter;

public class Get_Ticket {
    String TicketID, Date, Status, Point;

    public Get_Ticket(String ticketID, String date, String status, String point) {
        TicketID = ticketID;
        Date = date;
        Status = status;
        Point = point;
    }

    public String getTicketID() {
        return TicketID;
    }

    public String getDate() {
        return Date;
    }

    public String getStatus() {
        return Status;
    }

    public String getPoint() {
        return Point;
    }
}
