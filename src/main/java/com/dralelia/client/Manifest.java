/*
 * Holds one custom permission name as a constant inside a nested permission class.
 */
package com.dralelia.client;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ksa.client.permission.C2D_MESSAGE";
  }
}
