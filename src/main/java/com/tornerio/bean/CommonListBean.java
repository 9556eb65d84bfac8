package com.tornerio.bean;

/**
 * The envelope of the backend's list answers: {"IsSuccess", "Types": T}.
 */
public class CommonListBean<T> {
    private boolean IsSuccess;
    private T Types;

    public boolean isIsSuccess() { return IsSuccess; }

    public void setIsSuccess(boolean isSuccess) { IsSuccess = isSuccess; }

    public T getTypes() { return Types; }

    public void setTypes(T types) { Types = types; }
}
