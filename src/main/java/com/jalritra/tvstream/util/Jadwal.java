/*
 * A plain holder for one schedule row: an image URL and three text fields named Acara, Jam_mulai
 * and Jam_selesai. The fields are public and also have getters and setters, so both kinds of
 * access read the same values.
 */
package com.jalritra.tvstream.util;

public class Jadwal {

    public String ImageURL;
    public String Acara;

    public String Jam_mulai;

    public String Jam_selesai;

    public String getAcara() {
        return Acara;
    }

    public void setAcara(String acara) {
        this.Acara = acara;
    }

    public String getJam_mulai() {
        return Jam_mulai;
    }

    public void setJam_mulai(String jam_mulai) {
        this.Jam_mulai = jam_mulai;
    }

    public String getJam_selesai() {
        return Jam_selesai;
    }

    public void setJam_selesai(String jam_selesai) {
        this.Jam_selesai = jam_selesai;
    }

    public String getImageUrl() {
        return ImageURL;
    }

    /**
     * The parameter is named ImageTitle, but it is what gets stored as the image URL.
     */
    public void setImageUrl(String ImageTitle) {
        this.ImageURL = ImageTitle;
    }

}
