/*
 * Holds one constant, the base HTTP address of the streaming server.
 */
package com.jalritra.tvstream.config;

public class Config {

    public static final String SERVER = "http://streaming-host.example/tvandroid/";


}
