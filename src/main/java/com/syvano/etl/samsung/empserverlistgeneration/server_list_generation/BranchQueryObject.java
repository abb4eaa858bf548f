/*
 * Holds one active branch row from a source database plus that source's host name. The constructor
 * sets all string fields to empty and all Integer fields to 0, so none of them start as null.
 */
package com.syvano.etl.samsung.empserverlistgeneration.server_list_generation;

public class BranchQueryObject {    
    public Integer remoteForeignKey, branchPkid;
    public String locationCode, branchCode, branchName, company, companyCode, branchType, status, hostName;
    public Integer companyPkid;
    public int wsome;

    public BranchQueryObject(){
        this.branchCode = this.branchName = this.branchType = this.company = this.companyCode = "";
        this.companyPkid = 0;
        this.locationCode = "";
        this.branchPkid = this.remoteForeignKey = 0;
        this.status = this.hostName = "";
    }
}
