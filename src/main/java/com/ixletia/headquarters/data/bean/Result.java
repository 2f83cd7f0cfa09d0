/*
 * Server reply envelope: BaseRepository.request treats code 0 as success and passes data on, and
 * otherwise throws ServerException carrying code and msg. toString leaves data out.
 */
package com.ixletia.headquarters.data.bean;

public class Result<T> {
    private int code;
    private String msg;
    private T data;
    private int rows_affected;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public T getData() { return data; }
    public int getRows_affected() { return rows_affected; }

    @Override
    public String toString() {
        return "Result{code=" + code + ", msg=" + msg + ", rows_affected=" + rows_affected + "}";
    }
}
