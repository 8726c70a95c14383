package com.dornerex.app.model.dao;

/**
 * A signed-in user as model.DataStore keeps it; the password is never stored.
 */
public class UserRecord {
    private long id;
    private String token;
    private String account;
    private transient String password;
    private String platform;
    private long lastLogin;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }
}
