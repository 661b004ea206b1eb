package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * Where an uploaded file is stored on the server, relative to the Jom base URL.
 */
public class FilePayload {
    @SerializedName("file_path")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
