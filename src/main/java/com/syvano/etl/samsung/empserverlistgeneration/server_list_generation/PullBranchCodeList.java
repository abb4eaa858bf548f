/*
 * Writes every branch on the central server, active or not, with its company details to
 * branch-code-list.txt. The output is pipe-separated lines under a header row, ordered by company
 * name. run deletes any earlier file, opens the central connection, then opens the UTF-8 writer,
 * builds the whole text in memory and writes it in one call. SQL and I/O errors are printed, not
 * thrown, so App still reaches its completion message.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.BeanFactory;

public class PullBranchCodeList {

    /**
     * Replaced in the constructor by the same central server bean id that BranchMappingWorker
     * uses.
     */
    private String samsungCSBeanName = "";
    private BeanFactory factory;

    public PullBranchCodeList(BeanFactory factory){
        this.samsungCSBeanName = "samsung-hq-emp";
        this.factory = factory;
    }

    public void run(){
        // If this bean is missing, Spring's getBean throws before the old file is touched.
        DataSourceConfig dsHq = (DataSourceConfig) factory.getBean(samsungCSBeanName);

        String filename = "branch-code-list.txt";
        
        File file = new File(filename);
        
        // Deleting the file first means a failed connection leaves no file at all, because the
        // writer that would recreate it opens only after the connection succeeds.
        if(file.exists()){
            file.delete();
        }

        // There is no status filter, so inactive branches are listed too. The inner join drops any
        // branch with no matching acc_pccenter_index row. Unlike the mapping query, this one does
        // not join inv_location.
        String sql = " SELECT "+
                        "acc_branch_index.pkid as branch_pkid, " +
                        "acc_branch_index.code as branch_code, "+
                        "acc_branch_index.name as branch_name, "+
                        "acc_branch_index.branch_type as branch_type, "+
                        "acc_pccenter_index.name AS company, "+
                        "acc_pccenter_index.pccentercode AS company_code,"+
                        "\tacc_branch_index.acc_pccenterid AS company_pkid, "+
                        "acc_branch_index.status, "+
                        "acc_branch_index.reg_no as registration_number "+
                        "FROM "+
                        "acc_branch_index "+
                        "inner join acc_pccenter_index on acc_branch_index.acc_pccenterid = acc_pccenter_index.pccenterid "+
                        "\torder by company "; 
        
        try (Connection con = dsHq.getPGConnection()) {
            System.out.println("===> Inside the central server datasource");
            // The writer's try sits inside the connection's try, so this block handles I/O errors
            // while query errors still reach the outer SQLException handler. Both resources close
            // on every exit.
            try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "utf-8"))) {
                boolean writeColumnNameInFile = true;
                
                StringBuilder sb = new StringBuilder();

                PreparedStatement ps = con.prepareStatement(sql);

                ResultSet rs = ps.executeQuery();

                while(rs.next()){
                    // The header is added only when the first row arrives, so an empty result
                    // leaves an empty file with no header.
                    if(writeColumnNameInFile){
                        sb.append("Branch Pkid");
                        sb.append("|");
                        sb.append("Branch Code");
                        sb.append("|");
                        sb.append("Branch Name");
                        sb.append("|");
                        sb.append("Branch Type");
                        sb.append("|");
                        sb.append("Company");
                        sb.append("|");
                        sb.append("Company Code");
                        sb.append("|");
                        sb.append("Company Pkid");
                        sb.append("|");
                        sb.append("Status");
                        sb.append("|");
                        sb.append("Registration Number");
                        sb.append("\n");
                        writeColumnNameInFile = false;
                    }
                    // StringBuilder.append writes a NULL column as the text null. For example, a
                    // branch with no reg_no ends its line with |null.
                    sb.append(rs.getString("branch_pkid"));
                    sb.append("|");
                    sb.append(rs.getString("branch_code"));
                    sb.append("|");
                    sb.append(rs.getString("branch_name"));
                    sb.append("|");
                    sb.append(rs.getString("branch_type"));
                    sb.append("|");
                    sb.append(rs.getString("company"));
                    sb.append("|");
                    sb.append(rs.getString("company_code"));
                    sb.append("|");
                    sb.append(rs.getString("company_pkid"));
                    sb.append("|");
                    sb.append(rs.getString("status"));
                    sb.append("|");
                    sb.append(rs.getString("registration_number"));
                    sb.append("\n");
                }

                // All rows are held in memory and written in one call. Closing the writer at the
                // end of the try flushes them to disk.
                writer.write(sb.toString());

                System.out.println("==> Written the branch code list on file: " + filename);

                rs.close();
                ps.close();
            }catch (IOException ioException) {
                
                ioException.printStackTrace();
            }
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
