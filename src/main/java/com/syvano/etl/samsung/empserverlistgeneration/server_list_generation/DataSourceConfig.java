package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One PostgreSQL database, filled by Spring from etl-config.xml through the setters.
 */
public class DataSourceConfig {
    private String hostName, databaseName, user, password;
    private int port;

    /**
     * Opens a new connection on every call. The caller closes it.
     */
    public Connection getPGConnection() throws SQLException {
        String url = "jdbc:postgresql://" + hostName + ":" + port + "/" + databaseName;
        return DriverManager.getConnection(url, user, password);
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
