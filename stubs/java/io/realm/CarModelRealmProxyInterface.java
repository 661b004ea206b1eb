package io.realm;

/**
 * Stand-in for the interface that Realm's annotation processor generates for CarModel: the
 * accessors a managed proxy overrides. Realm's database does not run on the JVM, so only the
 * interface is needed.
 */
public interface CarModelRealmProxyInterface {
    Long realmGet$carMakeId();
    String realmGet$carMakeName();
    Long realmGet$id();
    String realmGet$name();
    void realmSet$carMakeId(Long carMakeId);
    void realmSet$carMakeName(String carMakeName);
    void realmSet$id(Long id);
    void realmSet$name(String name);
}
