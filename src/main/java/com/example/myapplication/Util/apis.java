package com.example.myapplication.Util;

// Holds the last response a task read from the server, for its onPostExecute to parse
public class apis {
    private static String initialling = "";

    public static String getInitialling() {
        return initialling;
    }

    public static void setInitialling(String initialling) {
        apis.initialling = initialling;
    }
}
