UPDATE IONS_USUARIO
SET NAME = :user, PASSWORD = :password, STATUS = :status
WHERE CUSTOMER_ID = :customerid
  AND COMPANY_ID = :companyid
  AND USER_ID = :userid
