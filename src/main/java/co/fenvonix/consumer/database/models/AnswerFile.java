package co.fenvonix.consumer.database.models;

/**
 * A file given as an answer: its type (the answer's subtype, such as a photo kind) and its file
 * request id, which is the local path of the photo until it is uploaded.
 */
public class AnswerFile {

    private String type;
    private String fileRequestId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileRequestId() {
        return fileRequestId;
    }

    public void setFileRequestId(String fileRequestId) {
        this.fileRequestId = fileRequestId;
    }
}
