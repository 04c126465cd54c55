package com.syvolio.myHotspotModelClass;

/**
 * A file picked for sending: its path, its send status and its size in MB.
 */
public class DataModelClass {

    private String path;
    private String status;
    /**
     * Held as text, in MB, not as a number.
     */
    private String size;

    public DataModelClass(String path, String status, String size) {
        this.path = path;
        this.status = status;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only status changes after construction; path and size stay fixed.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
