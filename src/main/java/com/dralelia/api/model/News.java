/*
 * A Realm model of a news item, filled from outside and read only through its getters. The id is
 * its Realm primary key, so no two stored items share an id.
 */
package com.dralelia.api.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A news item. The details are HTML.
 */
public class News extends RealmObject {
    @PrimaryKey
    private long id;
    private String title;
    private String preview;
    private String details;
    private Date date;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getDetails() {
        return details;
    }

    public Date getDate() {
        return date;
    }
}
