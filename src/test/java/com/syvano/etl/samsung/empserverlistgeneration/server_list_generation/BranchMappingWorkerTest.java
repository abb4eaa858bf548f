/*
 * Runs BranchMappingWorker on seeded rows and checks the fragments it writes to
 * branch-xml-structure.txt. Each production branch names a central branch through its remote
 * foreign key. An active production branch whose key points to an active central branch yields one
 * bean element. That element takes its source values from the production row and its target branch
 * and company values from the central row. The tests cover both production datasources, rows that
 * must be skipped, XML escaping, and a datasource that cannot be reached.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanFactory;

class BranchMappingWorkerTest {

    private BeanFactory factory;
    private DataSourceConfig central, productionOne, productionTwo;

    @BeforeEach
    void seedCentral() throws Exception {
        factory = TestRows.reset();
        central = TestRows.central(factory);
        List<DataSourceConfig> production = TestRows.production(factory).getDatasourceList();
        productionOne = production.get(0);
        productionTwo = production.get(1);
        // Central pkids 10 and 20 are active and 11 is inactive, so only keys 10 and 20 can
        // produce fragments.
        TestRows.branch(central, 10, "HQ10", "Alpha", "active", 0);
        TestRows.branch(central, 11, "HQ11", "Beta", "inactive", 0);
        TestRows.branch(central, 20, "HQ20", "Gamma", "active", 0);
    }

    @Test
    void mapsActiveBranchesOfBothProductionDatabases() throws Exception {
        TestRows.branch(productionOne, 1, "P1", "Shop", "active", 10);
        TestRows.branch(productionTwo, 2, "P2", "Shop", "active", 20);

        String out = runWorker();

        assertEquals(2, fragments(out));
        // LOC-P1, P1 and Branch P1 come from the production row, while the fragment id uses the
        // central code HQ10.
        assertTrue(out.contains("<bean id=\"branch-HQ10\" class=\"com.syvano.etl.samsung.empserverlistgeneration.server_list_generation.BranchConfig\">\n"
                + "<property name=\"sourceLocationCode\" value=\"LOC-P1\"/>\n"
                + "<property name=\"sourceBranchCode\" value=\"P1\"/>\n"
                + "<property name=\"sourceBranchName\" value=\"Branch P1\"/>\n"), out);
        assertTrue(out.contains("<property name=\"branchName\" value=\"Branch HQ10\"/>\n"
                + "<property name=\"branchType\" value=\"type-HQ10\"/>\n"
                + "<property name=\"branchCode\" value=\"HQ10\"/>\n"), out);
        assertTrue(out.contains("<property name=\"companyCode\" value=\"CC-HQ10\"/>\n"
                + "<property name=\"companyName\" value=\"Alpha\"/>\n"
                + "<property name=\"companyRegistration\" value=\"REG-HQ10\"/>\n"), out);
        assertTrue(out.contains("<property name=\"dataSourceConfig\" ref=\"samsung-hq-emp-localhost\"/>\n</bean>\n"), out);
        assertTrue(out.contains("<bean id=\"branch-HQ20\"") && out.contains("value=\"LOC-P2\""), out);
    }

    @Test
    void unmappedOrInactiveBranchesGiveNoFragment() throws Exception {
        // Key 0 names no central branch, key 11 names an inactive one, and key 99 names one that
        // does not exist. CLOSED is itself inactive, so OPEN with key 10 is the only row left.
        TestRows.branch(productionOne, 1, "NOKEY", "Shop", "active", 0);
        TestRows.branch(productionOne, 2, "TOINACTIVE", "Shop", "active", 11);
        TestRows.branch(productionOne, 3, "TONONE", "Shop", "active", 99);
        TestRows.branch(productionOne, 4, "CLOSED", "Shop", "inactive", 10);
        TestRows.branch(productionOne, 5, "OPEN", "Shop", "active", 10);

        String out = runWorker();

        assertEquals(1, fragments(out), out);
        assertTrue(out.contains("<property name=\"sourceBranchCode\" value=\"OPEN\"/>"), out);
    }

    @Test
    void escapesMarkupInAttributeValues() throws Exception {
        TestRows.branch(central, 30, "HQ30", "Smith & \"Sons\" <Ltd>", "active", 0);
        TestRows.branch(productionOne, 3, "P&3", "Shop", "active", 30);

        String out = runWorker();

        assertTrue(out.contains("<property name=\"sourceBranchCode\" value=\"P&amp;3\"/>"), out);
        assertTrue(out.contains("<property name=\"companyName\" value=\"Smith &amp; &quot;Sons&quot; &lt;Ltd&gt;\"/>"), out);
    }

    @Test
    void unreachableDatasourceLeavesTheOthers() throws Exception {
        // Each test builds a new factory through reset, so this changed database name does not
        // carry into later tests.
        productionOne.setDatabaseName("no_such_database");
        TestRows.branch(productionTwo, 2, "P2", "Shop", "active", 20);

        String out = runWorker();

        assertEquals(1, fragments(out), out);
        assertTrue(out.contains("<bean id=\"branch-HQ20\""), out);
    }

    private String runWorker() throws Exception {
        // The file is read only after the run, and reset deleted it beforehand, so a stale file
        // cannot pass.
        new BranchMappingWorker(factory).run();
        return Files.readString(Path.of("branch-xml-structure.txt"));
    }

    private static int fragments(String out) {
        // Limit -1 keeps trailing empty pieces, so each match adds exactly one piece: "a<bean
        // id=b<bean id=" splits into three pieces, giving 2.
        return out.split("<bean id=", -1).length - 1;
    }
}
