package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.FileSystemResource;

/**
 * Seeds the databases that the shipped etl-config.xml names (see setup-db.sh).
 */
class TestRows {

    /**
     * Empties the central and every production database, removes both output files, and returns a
     * bean factory on etl-config.xml.
     */
    static BeanFactory reset() throws SQLException {
        BeanFactory factory = new XmlBeanFactory(new FileSystemResource("etl-config.xml"));
        clear(central(factory));
        for(DataSourceConfig ds : production(factory).getDatasourceList()){
            clear(ds);
        }
        new File("branch-xml-structure.txt").delete();
        new File("branch-code-list.txt").delete();
        return factory;
    }

    static DataSourceConfig central(BeanFactory factory) {
        return (DataSourceConfig) factory.getBean("samsung-hq-emp");
    }

    static ProcessingDataSource production(BeanFactory factory) {
        return (ProcessingDataSource) factory.getBean("productiondatasource");
    }

    /**
     * One branch with its own company and location, both keyed by the branch pkid. The other
     * columns derive from the code: location LOC-code, name "Branch code", type type-code, company
     * code CC-code, reg_no REG-code.
     */
    static void branch(DataSourceConfig ds, int pkid, String code, String company, String status, int remoteForeignKey) throws SQLException {
        try (Connection con = ds.getPGConnection()) {
            insert(con, "INSERT INTO inv_location VALUES (?, ?)", pkid, "LOC-" + code);
            insert(con, "INSERT INTO acc_pccenter_index VALUES (?, ?, ?)", pkid, company, "CC-" + code);
            insert(con, "INSERT INTO acc_branch_index VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    pkid, code, "Branch " + code, "type-" + code, pkid, pkid, status, "REG-" + code, remoteForeignKey);
        }
    }

    private static void clear(DataSourceConfig ds) throws SQLException {
        try (Connection con = ds.getPGConnection(); Statement st = con.createStatement()) {
            st.executeUpdate("DELETE FROM acc_branch_index; DELETE FROM acc_pccenter_index; DELETE FROM inv_location");
        }
    }

    private static void insert(Connection con, String sql, Object... values) throws SQLException {
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            for(int i = 0; i < values.length; i++){
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }
}
