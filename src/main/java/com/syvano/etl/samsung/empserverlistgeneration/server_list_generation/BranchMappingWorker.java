/*
 * Builds a text file of XML bean definitions that maps each active branch on the source databases
 * to its matching branch on the central server. run takes the list of source data sources from the
 * factory. DealerQuery reads each source's active branches, and for each source that returned
 * rows, CentralServerQueryAndMapping looks up every branch on the central server by its
 * remote_foreign_key and appends one bean block per match. The blocks collect in the linesList
 * field, which is never cleared, so each WriteFile call rewrites branch-xml-structure.txt with
 * every block gathered so far from all sources handled up to then. An SQLException is printed and
 * skipped, so a failing source or branch does not stop the others.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.common.xml.XmlEscapers;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.BeanFactory;

public class BranchMappingWorker {

    /* Global Variables */
    private BeanFactory factory;
    /**
     * Bean id of the central server data source. It is also the first part of every
     * dataSourceConfig ref written into the file, joined to a source host name with a hyphen.
     */
    private String centralServerBeanId;
    /* End of Global variables */

    /* Global String data */
    String xmlPropBeanStart = "<bean id=\"",
            xmlPropBeanId = "\" class=\"com.syvano.etl.samsung.empserverlistgeneration.server_list_generation.BranchConfig\">",
            xmlPropBeanEnd = "</bean>", xmlPropSourceLocation = "<property name=\"sourceLocationCode\" value=\"",
            xmlPropSourceBranchName = "<property name=\"sourceBranchName\" value=\"",
            xmlPropSourceBranchCode = "<property name=\"sourceBranchCode\" value=\"",
            xmlPropDateStartSync = "<property name=\"dateStartSync\" value=\"__syncDate",
            xmlPropBranchName = "<property name=\"branchName\" value=\"",
            xmlPropBranchType = "<property name=\"branchType\" value=\"",
            xmlPropBranchCode = "<property name=\"branchCode\" value=\"",
            xmlPropSiteId = "<property name=\"siteId\" value=\"__dealerSiteId",
            xmlPropSiteType = "<property name=\"siteType\" value=\"__dealerSiteType",
            xmlPropSiteName = "<property name=\"siteName\" value=\"__dealerSiteName",
            xmlPropSiteAddress = "<property name=\"siteAddress\" value=\"__dealerSiteAddress",
            xmlPropSiteState = "<property name=\"siteState\" value=\"__dealerSiteState",
            xmlPropSiteRegion = "<property name=\"siteRegion\" value=\"__dealerSiteRegion",
            xmlPropSiteStatus = "<property name=\"siteStatus\" value=\"__dealerSiteStatus",
            xmlPropCompanyCode = "<property name=\"companyCode\" value=\"",
            xmlPropCompanyName = "<property name=\"companyName\" value=\"",
            xmlPropCompanyRegistration = "<property name=\"companyRegistration\" value=\"",
            xmlPropContactName = "<property name=\"contactName\" value=\"",
            xmlPropContactEmail = "<property name=\"contactEmail\" value=\"",
            xmlPropContactPhone = "<property name=\"contactPhone\" value=\"",
            xmlPropDatasourceConfig = "<property name=\"dataSourceConfig\" ref=\"",
            closing = "\"/>", filename = "branch-xml-structure.txt";

    /**
     * Collects the bean blocks for the branch being mapped. Once a branch has produced at least
     * one block, its text moves into linesList and the builder is replaced, so blocks from
     * different branches never mix.
     */
    StringBuilder sb = new StringBuilder();

    /**
     * Holds one entry per mapped branch, with all of that branch's blocks. It lives as long as the
     * worker, so entries from earlier sources stay in it.
     */
    List<String> linesList = new ArrayList<String>();
    /* End of Global String data */

    /* BranchMappingWorker constructor */
    public BranchMappingWorker(BeanFactory _factory) {
        this.factory = _factory;
        // The id is fixed rather than read from configuration, so the factory must define a
        // DataSourceConfig bean under this id.
        this.centralServerBeanId = "samsung-hq-emp";
    }

    /**
     * First init the production database connection and query for all the
     * branch
     */
    public void run() {
        // The factory must define a ProcessingDataSource bean with this name. If it is missing,
        // Spring's getBean throws and the run ends before any file is written.
        ProcessingDataSource processingDataSource = (ProcessingDataSource) factory.getBean("productiondatasource");

        DealerQuery(processingDataSource);
    }

    /**
     * Query for all the branch from every dealer/reseller
     * 
     * @param ProcessingDataSource              - Contain list of production branch data source
     */
    private void DealerQuery(ProcessingDataSource ProcessingDataSource) {
        /*
         * Connect to site db
         * perform list of branch with status active query
         */
        for(DataSourceConfig ds : ProcessingDataSource.getDatasourceList()){
            String sql = "";
            // A fresh list for each source, so each CentralServerQueryAndMapping call sees only
            // that source's branches.
            List<BranchQueryObject> branchQueryObjectList = new ArrayList<BranchQueryObject>();

            // Try-with-resources closes the connection on every way out of the block, including an
            // SQLException thrown by the query.
            try (Connection con = ds.getPGConnection()) {
                // Only branches with status 'active' are read. Both joins are inner, so a branch
                // with no matching acc_pccenter_index row or inv_location row is left out.
                sql = "SELECT "
                    + "acc_branch_index.remote_foreign_key, "
                    + "inv_location.location_code, "
                    + "acc_branch_index.pkid as branch_pkid, "
                    + "acc_branch_index.code as branch_code, "
                    + "acc_branch_index.name as branch_name, "
                    + "acc_branch_index.branch_type as branch_type, "
                    + "acc_pccenter_index.name AS company, "
                    + "acc_pccenter_index.pccentercode AS company_code, "
                    + "acc_branch_index.acc_pccenterid AS company_pkid, "
                    + "acc_branch_index.status "
                    + "FROM acc_branch_index "
                    + "INNER JOIN acc_pccenter_index ON acc_branch_index.acc_pccenterid = acc_pccenter_index.pccenterid "
                    + "INNER JOIN inv_location ON acc_branch_index.inv_locationid = inv_location.pkid "
                    + "where acc_branch_index.status = 'active'";

                PreparedStatement ps = con.prepareStatement(sql);

                ResultSet rs = ps.executeQuery();
    
                while(rs.next()){
                    BranchQueryObject obj = new BranchQueryObject();

                    // Each string column turns SQL NULL into an empty string, so these fields are
                    // never null when they are written out later.
                    obj.branchCode = rs.getString("branch_code") != null? rs.getString("branch_code") :"";
                    obj.branchName = rs.getString("branch_name") != null? rs.getString("branch_name") : "";
                    obj.branchType = rs.getString("branch_type") != null? rs.getString("branch_type") : "" ;
                    obj.company = rs.getString("company") != null? rs.getString("company") : "";
                    obj.companyCode = rs.getString("company_code") != null? rs.getString("company_code") : "";
                    // getInt returns 0 for SQL NULL, so a NULL and a stored 0 both give 0 here.
                    obj.companyPkid = rs.getInt("company_pkid") != 0? rs.getInt("company_pkid") : 0;
                    obj.locationCode = rs.getString("location_code") != null? rs.getString("location_code") : "";
                    // The column is tested as a string for NULL and then read as an int, so a NULL
                    // branch_pkid gives 0.
                    obj.branchPkid = rs.getString("branch_pkid") != null? rs.getInt("branch_pkid") : 0;
                    // A remote_foreign_key that is 0 or NULL gives 0, and
                    // CentralServerQueryAndMapping treats 0 as a branch with no central lookup.
                    obj.remoteForeignKey = rs.getInt("remote_foreign_key") != 0? rs.getInt("remote_foreign_key") : 0;
                    obj.status = rs.getString("status") != null? rs.getString("status") : "";
                    // Source host name, which later becomes the end of the dataSourceConfig ref.
                    obj.hostName = ds.getHostName();

                    branchQueryObjectList.add(obj);
                }   
                ps.close();
                con.close();
            }catch (SQLException ex) {
                // The error is only printed. Rows read before it stay in the list, so a partial
                // result is still mapped below.
                ex.printStackTrace();
            }
    
            // A source with no active branches, or whose connection failed before the first row,
            // leads to no central lookup and no file write for that source.
            if(branchQueryObjectList.size() > 0){
                /* Mapping currently from site to central server */
                CentralServerQueryAndMapping(branchQueryObjectList);   
            }
        }
    }

    /**
     * Central server query for all the branch using branch remote_foreign_key
     * and status active, mapping the data after that, then proceed with writing
     * the list of string in a file
     * 
     * @param branchQueryObjectList
     *            - Contain list of branch object
     */
    private void CentralServerQueryAndMapping(List<BranchQueryObject> branchQueryObjectList) {
        // Looked up again for each source batch. The same bean id also goes into every ref written
        // below.
        DataSourceConfig centralServerDS = (DataSourceConfig) factory.getBean(this.centralServerBeanId);
        String sql = "";
        // Records whether the current branch produced at least one bean block. It is reset at the
        // start of each branch.
        boolean printBoolean = false;
        

        System.out.println("=> Branch list size: " + branchQueryObjectList.size());
        
        for (BranchQueryObject obj : branchQueryObjectList) {
                /* Get the mapping from central server */
                printBoolean = false;
                    
                System.out.println("  Object Remote_Foreign_key: " + obj.remoteForeignKey);
                
                // A new central server connection is opened and closed for each branch, not once
                // per batch.
                try (Connection con = centralServerDS.getPGConnection()) {
                    System.out.println("* Inside Central Server datasource connection *");
                    // Fetches the central branch whose pkid equals the source row's
                    // remote_foreign_key, but only if it is active. A missing or inactive central
                    // row produces no block and falls to the else branch.
                    sql = "SELECT "
                        + "inv_location.location_code, "
                        + "acc_branch_index.pkid AS branch_pkid, "
                        + "acc_branch_index.status, "
                        + "acc_branch_index.code AS branch_code, "
                        + "acc_branch_index.name AS branch_name, "
                        + "acc_branch_index.branch_type AS branch_type, "
                        + "acc_pccenter_index.name AS company, "
                        + "acc_pccenter_index.pccentercode AS company_code, "
                        + "acc_branch_index.acc_pccenterid AS company_pkid, "
                        + "acc_branch_index.reg_no AS registration_number "
                        + "FROM acc_branch_index "
                        + "INNER JOIN acc_pccenter_index ON acc_branch_index.acc_pccenterid = acc_pccenter_index.pccenterid "
                        + "INNER JOIN inv_location ON acc_branch_index.inv_locationid = inv_location.pkid "
                        + "WHERE acc_branch_index.pkid = ? and acc_branch_index.status = 'active'";

                    PreparedStatement ps = con.prepareStatement(sql);
                    
                    // A key of 0 means the source row has nothing to look up, so the query is
                    // never run for it.
                    if(obj.remoteForeignKey != 0){

                        ps.setInt(1, obj.remoteForeignKey);
        
                        ResultSet rs = ps.executeQuery();
    
                        if(rs.next()) { 

                            System.out.println("* Inside the if condition");

                            // The rs.next() in the if has already moved to the first row, so a
                            // do-while handles that row before moving on. A plain while loop would
                            // skip it.
                            do{   
                                System.out.println("Getting the data from central server");
                                /* Get all the mapping data, go through each line and add into stringBuilder */
                                sb.append(xmlPropBeanStart);
                                // The bean id is branch- followed by the escaped central branch
                                // code. For example, a central code of KL01 gives the id
                                // branch-KL01.
                                sb.append("branch-");
                                sb.append(attributeValue(rs.getString("branch_code")));
                                sb.append(xmlPropBeanId);
                                sb.append("\n");
                                /* Source branch lines */
                                sb.append(xmlPropSourceLocation);
                                // The three source lines take their values from the source row
                                // (obj). The branch and company lines below take theirs from the
                                // central row (rs).
                                sb.append(attributeValue(obj.locationCode));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSourceBranchCode);
                                sb.append(attributeValue(obj.branchCode));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSourceBranchName);
                                sb.append(attributeValue(obj.branchName));
                                sb.append(closing);
                                sb.append("\n");
                                // dateStartSync gets the fixed placeholder __syncDate with nothing
                                // added to it. The site lines that follow work the same way with
                                // their own __dealer placeholders.
                                sb.append(xmlPropDateStartSync);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropBranchName);
                                sb.append(attributeValue(rs.getString("branch_name")));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropBranchType);
                                sb.append(attributeValue(rs.getString("branch_type")));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropBranchCode);
                                //Here is where we get the branch code from central server
                                sb.append(attributeValue(rs.getString("branch_code")));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteId);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteType);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteName);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteAddress);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteState);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteRegion);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropSiteStatus);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropCompanyCode);
                                sb.append(attributeValue(rs.getString("company_code")));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropCompanyName);
                                sb.append(attributeValue(rs.getString("company")));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropCompanyRegistration);
                                sb.append(attributeValue(rs.getString("registration_number")));
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropContactName);
                                // The contact name, email and phone also get fixed placeholders,
                                // not queried values.
                                sb.append("__dealerContactName");
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropContactEmail);
                                sb.append("__dealerContactEmail");
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropContactPhone);
                                sb.append("__dealerContactPhone");
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropDatasourceConfig);
                                // The ref is the central bean id, a hyphen and the source host
                                // name. For example, a source host named db1 gives a ref ending in
                                // -db1.
                                sb.append(centralServerBeanId);
                                sb.append("-");
                                sb.append(obj.hostName);
                                sb.append(closing);
                                sb.append("\n");
                                sb.append(xmlPropBeanEnd);
                                sb.append("\n");
                                // If the query ever returns more than one row, each row adds its
                                // own block, and all of them end up in one linesList entry.
                                printBoolean = true;
                            }while(rs.next());
                        }else {
                            System.out.println("* Inside the else condition");
                            /* Didn't get any data from central server using remote_foreign_key */
                            System.out.println("==> Branch mapping couldn't be found on central server for branch remote_foreign_key: " + obj.remoteForeignKey);
                            printBoolean = false;
                        }
    
                        // Only a branch with at least one block adds an entry. Replacing the
                        // builder makes the next branch start empty.
                        if(printBoolean){
                            /* Add into a list, and it will be written in a file later */
                            linesList.add(sb.toString());
                            System.out.println("==> Adding the line in the list to be written later.");
                            sb = new StringBuilder();
                        }
                    }else{
                        // A branch with a key of 0 is only logged and adds nothing to linesList.
                        System.out.println("  => Remote_Foreign_key is 0 for branch_code: " + obj.branchCode + " and branch_pkid: " + obj.branchPkid);
                    }

                }catch (SQLException ex) {
                    // The error ends only this branch's lookup, and the loop goes on to the next
                    // branch.
                    ex.printStackTrace();
                }
        }
        
        /* Writing the data to file */
        WriteFile(linesList);
    }

    /**
     * Escapes a value for an XML attribute. A NULL column is written as "", as on the source side.
     */
    private String attributeValue(String value) {
        // Guava's attribute escaper turns characters such as &, < and quotes into entities. For
        // example, the name A&B is written as A&amp;B, so it cannot break the surrounding
        // value="..." quoting.
        return value != null? XmlEscapers.xmlAttributeEscaper().escape(value) : "";
    }

    /**
     * Writing the list of string into a file
     * 
     * @param list - list of string from stringbuilder
     */
    public void WriteFile(List<String> list){
        // The path is relative, so the file is created in the process's working directory.
        File file = new File(filename);

        // Creates an empty file first if none exists.
        checkFileFn(file);
        StringBuilder sb = new StringBuilder();

        // Entries are joined with no separator, because each one already ends with a newline after
        // its closing bean tag.
        for(String line : list){
            sb.append(line);
        }

        try{
            // Guava writes the whole string as UTF-8 and replaces the file's earlier contents
            // rather than appending, so each call writes the full cumulative linesList.
            Files.write(sb.toString(), file, Charsets.UTF_8);
        }catch(IOException e){
            // A write failure is only printed, and the caller is not told about it.
            e.printStackTrace();
        }
    }
    /**
     * Check whether the file exist or not, if the file is not there, create one
     * 
     *
     * @param file - Output file
     */
    private void checkFileFn(File file) {
        // If creating the file fails, the error is printed and WriteFile still goes on to its own
        // write attempt.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
