/*
 * Generic envelope that pairs a payload of type T with a ResultCode and an int version. All three
 * are set and read through plain accessors with no checks, so an unset payload or result stays
 * null and an unset version stays 0.
 */
package com.eltevex.guide.coc.model;

public class ApiResult<T> {

    private T contents;
    private ResultCode result;
    private int version;

    public ResultCode getResult() {
        return result;
    }

    public void setResult(ResultCode result) {
        this.result = result;
    }

    public T getContent() {
        return contents;
    }

    public void setContent(T contents) {
        this.contents = contents;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
            "contents=" + contents +
            ", result=" + result +
            ", version=" + version +
            '}';
    }
}
