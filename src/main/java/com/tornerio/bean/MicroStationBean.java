package com.tornerio.bean;

/**
 * A user's micro station: its official-account QR (status 1 when there is one, info the QR text).
 */
public class MicroStationBean {
    private QrBean qr;

    public QrBean getQr() { return qr; }

    public void setQr(QrBean qr) { this.qr = qr; }

    public static class QrBean {
        private int status;
        private String info;

        public int getStatus() { return status; }

        public void setStatus(int status) { this.status = status; }

        public String getInfo() { return info; }

        public void setInfo(String info) { this.info = info; }
    }
}
