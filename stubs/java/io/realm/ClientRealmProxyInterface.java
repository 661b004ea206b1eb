package io.realm;

import com.dralelia.api.model.Client;

/**
 * Stand-in for the interface that Realm's annotation processor generates for Client: the
 * accessors a managed proxy overrides. Realm's database does not run on the JVM, so only the
 * interface is needed.
 */
public interface ClientRealmProxyInterface {
    String realmGet$accountCode();
    String realmGet$email();
    Long realmGet$id();
    String realmGet$name();
    String realmGet$panicPhoneNumber();
    Client realmGet$parent();
    Long realmGet$parentId();
    String realmGet$phone();
    String realmGet$surname();
    void realmSet$accountCode(String accountCode);
    void realmSet$email(String email);
    void realmSet$id(Long id);
    void realmSet$name(String name);
    void realmSet$panicPhoneNumber(String panicPhoneNumber);
    void realmSet$parent(Client parent);
    void realmSet$parentId(Long parentId);
    void realmSet$phone(String phone);
    void realmSet$surname(String surname);
}
