/*
 * The request body for a password change, filled by setters and sent by Gson under the keys
 * new_password and old_password.
 */
package com.dralelia.api.model.payloads;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordPayload {
    @SerializedName("new_password")
    private String newPassword;
    @SerializedName("old_password")
    private String oldPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
