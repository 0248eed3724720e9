-- The table IdGenerator hands out ids from: one row a table name, CurrentId the last id given.
create table GeneratedId (
    TableName varchar(128) not null primary key,
    CurrentId int not null
);
