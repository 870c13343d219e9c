/*
 * A mutable holder for one channel, with public fields for the name, image URL, a status string
 * and a stream URL, each with a getter and setter. TvAdapter reads getTv and getImageUrl to draw
 * and filter rows.
 */
package com.jalritra.tvstream.util;

public class DataAdapter {

    public String ImageURL;
    public String Tv;

    public String StatusApi;

    public String UrlStreamin;

    public String getUrlStreamin() {
        return UrlStreamin;
    }

    public void setUrlStreamin(String urlStreamin) {
        UrlStreamin = urlStreamin;
    }


    public String getStatusApi() {
        return StatusApi;

    }

    public void setStatusApi(String statusApi){
        this.StatusApi = statusApi;

    }

    public String getImageUrl() {
        return ImageURL;
    }

    public void setImageUrl(String ImageTitle){

        this.ImageURL = ImageTitle;

    }

    public String getTv() {
        return Tv;
    }

    public void setTv(String tv){

        this.Tv = tv;

    }


}
