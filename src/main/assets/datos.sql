-- Makes the four country databases that DataBaseHelper copies from assets. Made-up data.
-- Run here, in src/main/assets, after deleting the old files: rm -f roche*.db && sqlite3 < datos.sql
-- The tables below hold every country's rows; each database gets its own country's rows.
-- user_version 2 equals DataBaseHelper.DATABASE_VERSION, so the copy is never upgraded.

CREATE TABLE Country (country_Code INTEGER, country_Description TEXT);
INSERT INTO Country VALUES (1, 'Argentina'), (2, 'Uruguay'), (3, 'Perú'), (4, 'CAC');

-- The passwords that LauncherActivity checks.
CREATE TABLE Parameters (country_Code INTEGER, password TEXT);
INSERT INTO Parameters VALUES (1, 'PASSWORD_ARGENTINA'), (2, 'PASSWORD_URUGUAY'), (3, 'PASSWORD_PERU'), (4, 'PASSWORD_CAC');

CREATE TABLE Contacts (country_Code INTEGER, contact_Index INTEGER, contact_phone TEXT, contact_email TEXT,
                       contact_phone_mobile TEXT, contact_fax TEXT);
INSERT INTO Contacts VALUES
  (1, 1, '0800-555-0101', 'informacion.ar@example.com', '', ''),
  (1, 2, '011-5555-0102', 'farmacovigilancia.ar@example.com', '11-5555-0103', ''),
  (2, 1, '0800-555-0201', 'informacion.uy@example.com', '', ''),
  (2, 2, '2555-0202', 'farmacovigilancia.uy@example.com', '', '2555-0203'),
  (3, 1, '0800-555-0301', 'informacion.pe@example.com', '', ''),
  (3, 2, '', 'farmacovigilancia.pe@example.com', '9555-0303', '01-555-0304'),
  (4, 1, '800-555-0401', 'informacion.cac@example.com', '', ''),
  (4, 2, '2555-0402', 'farmacovigilancia.cac@example.com', '8555-0403', '');

-- flag_Weight alone: mg per kg; flag_Weight and flag_Size: mg per m2; neither: a fixed dose in mg.
-- Product 4 is General.PRODUCT_CODE_HEMLIBRA.
CREATE TABLE Products (product_Code INTEGER, product_Description TEXT, product_image TEXT, product_logo TEXT,
                       Estado INTEGER, flag_Weight INTEGER, flag_Size INTEGER, flag_Vial INTEGER, calculation_Type TEXT);
INSERT INTO Products VALUES
  (1, 'Alfamab', 'producto_alfa', 'producto_alfa', 1, 1, 0, 1, 'peso'),
  (2, 'Betaplatino', 'producto_beta', 'producto_beta', 1, 1, 1, 1, 'superficie'),
  (3, 'Gammacept', 'producto_gamma', 'producto_gamma', 1, 0, 0, 1, 'fija'),
  (4, 'Deltafactor', 'producto_delta', 'producto_delta', 1, 1, 0, 1, 'peso');

CREATE TABLE Product_Information (product_Code INTEGER, information_Type TEXT, information_Description TEXT, url TEXT);
INSERT INTO Product_Information VALUES
  (1, 'inf', 'Información para prescribir', 'https://example.com/alfamab/informacion'),
  (1, 'pre', 'Presentaciones', 'https://example.com/alfamab/presentaciones'),
  (1, 'alm', 'Almacenamiento', 'https://example.com/alfamab/almacenamiento');

CREATE TABLE Vial (product_Code INTEGER, vial_Index INTEGER, vial_mg REAL);
INSERT INTO Vial VALUES (1, 1, 150), (1, 2, 440), (2, 3, 50), (2, 4, 100), (3, 5, 420),
  (4, 6, 30), (4, 7, 60), (4, 8, 105), (4, 9, 150);

-- Indices are unique within a product: Scheme is matched by treatment_Index, Administration by
-- scheme_Index and Dose_Product by administration_Index.
CREATE TABLE Indications (product_Code INTEGER, indication_Index INTEGER, indication_Description TEXT, indication_image TEXT);
INSERT INTO Indications VALUES
  (1, 1, 'Cáncer de mama', ''),
  (1, 2, 'Cáncer gástrico', ''),
  (2, 3, 'Cáncer de pulmón', ''),
  (3, 4, 'Artritis reumatoide', ''),
  (4, 5, 'Hemofilia A', '');

-- cac = 1: also in the CAC database, where each indication has a single treatment.
CREATE TABLE Treatment (product_Code INTEGER, indication_Index INTEGER, treatment_Index INTEGER,
                        treatment_Description TEXT, cac INTEGER);
INSERT INTO Treatment VALUES
  (1, 1, 1, 'Monoterapia', 1),
  (1, 2, 2, 'Combinado con quimioterapia', 1),
  (2, 3, 3, 'Primera línea', 1),
  (2, 3, 4, 'Segunda línea', 0),
  (3, 4, 5, 'Mantenimiento', 1),
  (4, 5, 6, 'Profilaxis', 1);

CREATE TABLE Scheme (product_Code INTEGER, treatment_Index INTEGER, scheme_Index INTEGER, scheme_Description TEXT);
INSERT INTO Scheme VALUES
  (1, 1, 1, 'Cada 3 semanas'),
  (1, 2, 2, 'Cada 3 semanas'),
  (2, 3, 3, 'Semanal'),
  (2, 3, 4, 'Cada 3 semanas'),
  (2, 4, 5, 'Cada 4 semanas'),
  (3, 5, 6, 'Cada 2 semanas'),
  (4, 6, 7, 'Semanal');

CREATE TABLE Administration (product_Code INTEGER, scheme_Index INTEGER, administration_Index INTEGER,
                             administration_Description TEXT);
INSERT INTO Administration VALUES
  (1, 1, 1, 'Intravenosa'),
  (1, 2, 2, 'Intravenosa'),
  (2, 3, 3, 'Infusión de 30 minutos'),
  (2, 3, 4, 'Infusión de 60 minutos'),
  (2, 4, 5, 'Infusión de 60 minutos'),
  (2, 5, 6, 'Infusión de 90 minutos'),
  (3, 6, 7, 'Subcutánea'),
  (4, 7, 8, 'Subcutánea');

-- dose: mg per kg, mg per m2 or mg, by the product's flags.
CREATE TABLE Dose_Product (product_Code INTEGER, administration_Index INTEGER, cod_Dose INTEGER, dose REAL, text TEXT);
INSERT INTO Dose_Product VALUES
  (1, 1, 1, 8, '8 mg/kg cada 3 semanas'),
  (1, 2, 2, 6, '6 mg/kg cada 3 semanas'),
  (2, 3, 3, 75, '75 mg/m² una vez por semana'),
  (2, 4, 4, 100, '100 mg/m² una vez por semana'),
  (2, 5, 5, 60, '60 mg/m² cada 3 semanas'),
  (2, 6, 6, 50, '50 mg/m² cada 4 semanas'),
  (3, 7, 7, 840, '840 mg cada 2 semanas'),
  (4, 8, 8, 3, '3 mg/kg una vez por semana');

ATTACH 'roche ar.db' AS db;
CREATE TABLE db.Country AS SELECT * FROM Country WHERE country_Code = 1;
CREATE TABLE db.Parameters AS SELECT password FROM Parameters WHERE country_Code = 1;
CREATE TABLE db.Contacts AS SELECT * FROM Contacts WHERE country_Code = 1;
CREATE TABLE db.Products AS SELECT 1 AS country_Code, * FROM Products;
CREATE TABLE db.Product_Information AS SELECT * FROM Product_Information;
CREATE TABLE db.Indications AS SELECT 1 AS country_Code, * FROM Indications;
CREATE TABLE db.Vial AS SELECT 1 AS country_Code, * FROM Vial;
CREATE TABLE db.Treatment AS SELECT 1 AS country_Code, product_Code, indication_Index, treatment_Index, treatment_Description FROM Treatment;
CREATE TABLE db.Scheme AS SELECT 1 AS country_Code, * FROM Scheme;
CREATE TABLE db.Administration AS SELECT 1 AS country_Code, * FROM Administration;
CREATE TABLE db.Dose_Product AS SELECT 1 AS country_Code, * FROM Dose_Product;
PRAGMA db.user_version = 2;
DETACH db;

ATTACH 'roche uy.db' AS db;
CREATE TABLE db.Country AS SELECT * FROM Country WHERE country_Code = 2;
CREATE TABLE db.Parameters AS SELECT password FROM Parameters WHERE country_Code = 2;
CREATE TABLE db.Contacts AS SELECT * FROM Contacts WHERE country_Code = 2;
CREATE TABLE db.Products AS SELECT 2 AS country_Code, * FROM Products;
CREATE TABLE db.Product_Information AS SELECT * FROM Product_Information;
CREATE TABLE db.Indications AS SELECT 2 AS country_Code, * FROM Indications;
CREATE TABLE db.Vial AS SELECT 2 AS country_Code, * FROM Vial;
CREATE TABLE db.Treatment AS SELECT 2 AS country_Code, product_Code, indication_Index, treatment_Index, treatment_Description FROM Treatment;
CREATE TABLE db.Scheme AS SELECT 2 AS country_Code, * FROM Scheme;
CREATE TABLE db.Administration AS SELECT 2 AS country_Code, * FROM Administration;
CREATE TABLE db.Dose_Product AS SELECT 2 AS country_Code, * FROM Dose_Product;
PRAGMA db.user_version = 2;
DETACH db;

ATTACH 'roche pu.db' AS db;
CREATE TABLE db.Country AS SELECT * FROM Country WHERE country_Code = 3;
CREATE TABLE db.Parameters AS SELECT password FROM Parameters WHERE country_Code = 3;
CREATE TABLE db.Contacts AS SELECT * FROM Contacts WHERE country_Code = 3;
CREATE TABLE db.Products AS SELECT 3 AS country_Code, * FROM Products;
CREATE TABLE db.Product_Information AS SELECT * FROM Product_Information;
CREATE TABLE db.Indications AS SELECT 3 AS country_Code, * FROM Indications;
CREATE TABLE db.Vial AS SELECT 3 AS country_Code, * FROM Vial;
CREATE TABLE db.Treatment AS SELECT 3 AS country_Code, product_Code, indication_Index, treatment_Index, treatment_Description FROM Treatment;
CREATE TABLE db.Scheme AS SELECT 3 AS country_Code, * FROM Scheme;
CREATE TABLE db.Administration AS SELECT 3 AS country_Code, * FROM Administration;
CREATE TABLE db.Dose_Product AS SELECT 3 AS country_Code, * FROM Dose_Product;
PRAGMA db.user_version = 2;
DETACH db;

ATTACH 'roche cac.db' AS db;
CREATE TABLE db.Country AS SELECT * FROM Country WHERE country_Code = 4;
CREATE TABLE db.Parameters AS SELECT password FROM Parameters WHERE country_Code = 4;
CREATE TABLE db.Contacts AS SELECT * FROM Contacts WHERE country_Code = 4;
CREATE TABLE db.Products AS SELECT 4 AS country_Code, * FROM Products;
CREATE TABLE db.Product_Information AS SELECT * FROM Product_Information;
CREATE TABLE db.Indications AS SELECT 4 AS country_Code, * FROM Indications;
CREATE TABLE db.Vial AS SELECT 4 AS country_Code, * FROM Vial;
CREATE TABLE db.Treatment AS SELECT 4 AS country_Code, product_Code, indication_Index, treatment_Index, treatment_Description FROM Treatment WHERE cac = 1;
CREATE TABLE db.Scheme AS SELECT 4 AS country_Code, * FROM Scheme;
CREATE TABLE db.Administration AS SELECT 4 AS country_Code, * FROM Administration;
CREATE TABLE db.Dose_Product AS SELECT 4 AS country_Code, * FROM Dose_Product;
PRAGMA db.user_version = 2;
DETACH db;
