/*
 * Gson fills it with the server texts, and the getter returns that list as stored.
 */
package com.dralelia.api.model.payloads;

import com.dralelia.api.model.SysDataText;

import java.util.List;

public class SysDataPayload {
    private List<SysDataText> texts;

    public List<SysDataText> getTexts() {
        return texts;
    }
}
