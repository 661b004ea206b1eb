package com.dralelia.api.model.payloads;

/**
 * Reply of an endpoint the app does not call; nothing of it is read.
 */
public class PictureUploadResponsePayload {
}
