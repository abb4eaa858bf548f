-- The tables that the branch queries read, with only the columns they name.
CREATE TABLE IF NOT EXISTS acc_branch_index (
    pkid integer PRIMARY KEY,
    code text,
    name text,
    branch_type text,
    acc_pccenterid integer,
    inv_locationid integer,
    status text,
    reg_no text,
    remote_foreign_key integer
);

CREATE TABLE IF NOT EXISTS acc_pccenter_index (
    pccenterid integer PRIMARY KEY,
    name text,
    pccentercode text
);

CREATE TABLE IF NOT EXISTS inv_location (
    pkid integer PRIMARY KEY,
    location_code text
);
