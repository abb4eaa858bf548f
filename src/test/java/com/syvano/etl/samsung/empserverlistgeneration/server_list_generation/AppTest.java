/*
 * Runs the whole program through App.main against the databases named in etl-config.xml, then
 * checks two files in the working directory: the pipe-separated branch code list and the mapping
 * fragments.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanFactory;

class AppTest {

    private BeanFactory factory;

    @BeforeEach
    void reset() throws Exception {
        // Runs before each test, so every case starts with empty databases and no output files
        // left by an earlier run.
        factory = TestRows.reset();
    }

    @Test
    void writesBranchCodeListAndMapping() throws Exception {
        DataSourceConfig central = TestRows.central(factory);
        TestRows.branch(central, 10, "HQ10", "Beta", "active", 0);
        TestRows.branch(central, 20, "HQ20", "Alpha", "inactive", 0);
        // Production branch P1 has remote foreign key 10, which links it to central branch HQ10;
        // that link is why the mapping file must contain branch-HQ10.
        TestRows.branch(TestRows.production(factory).getDatasourceList().get(0), 1, "P1", "Shop", "active", 10);

        App.main(new String[0]);

        // Alpha's row (pkid 20) comes before Beta's (pkid 10), and the inactive HQ20 is still
        // listed.
        assertEquals("Branch Pkid|Branch Code|Branch Name|Branch Type|Company|Company Code|Company Pkid|Status|Registration Number\n"
                + "20|HQ20|Branch HQ20|type-HQ20|Alpha|CC-HQ20|20|inactive|REG-HQ20\n"
                + "10|HQ10|Branch HQ10|type-HQ10|Beta|CC-HQ10|10|active|REG-HQ10\n",
                Files.readString(Path.of("branch-code-list.txt")));
        assertTrue(Files.readString(Path.of("branch-xml-structure.txt")).contains("<bean id=\"branch-HQ10\""));
    }

    @Test
    void emptyCentralGivesEmptyList() throws Exception {
        App.main(new String[0]);

        // With no central rows the file is empty, without even the header line.
        assertEquals("", Files.readString(Path.of("branch-code-list.txt")));
    }
}
