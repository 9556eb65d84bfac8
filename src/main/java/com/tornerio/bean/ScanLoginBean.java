package com.tornerio.bean;

/**
 * The backend's answer to a web sign-in confirmed from the app: State 1 when the web page is signed in.
 */
public class ScanLoginBean {
    private int State;

    public int getState() { return State; }
    public void setState(int state) { State = state; }
}
