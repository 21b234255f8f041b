-- Schema and sample days of the reading plans (ReadingPlanDBHelper).
CREATE TABLE TwoYear (id INTEGER PRIMARY KEY AUTOINCREMENT, Day TEXT, Book TEXT, Fromchapter TEXT, Tochapter TEXT);
CREATE TABLE Chronological (id INTEGER PRIMARY KEY AUTOINCREMENT, Day TEXT, Book TEXT, Fromchapter TEXT, Tochapter TEXT);
CREATE TABLE Historical (id INTEGER PRIMARY KEY AUTOINCREMENT, Day TEXT, Book TEXT, Fromchapter TEXT, Tochapter TEXT);
CREATE TABLE FiftyTwoWeek (id INTEGER PRIMARY KEY AUTOINCREMENT, Day INTEGER, Book TEXT, Fromchapter TEXT, Tochapter TEXT);
CREATE TABLE FiveDay (id INTEGER PRIMARY KEY AUTOINCREMENT, Day INTEGER, Book INTEGER, Chapter INTEGER);
INSERT INTO TwoYear (Day, Book, Fromchapter, Tochapter) VALUES ('1', '1', '1', '2'), ('1', '19', '1', ''), ('2', '1', '3', '4'), ('3', '1', '5', '5'), ('3', '31', '', '');
INSERT INTO Chronological (Day, Book, Fromchapter, Tochapter) VALUES ('1', '1', '1', '3'), ('2', '1', '4', '7'), ('3', '18', '1', '5');
INSERT INTO Historical (Day, Book, Fromchapter, Tochapter) VALUES ('1', '1', '1', '2'), ('2', '1', '3', '5'), ('3', '2', '1', '3');
-- The 52-week plan has a row for each of its 364 days; the days after the sample ones are blank ("-").
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 364)
INSERT INTO FiftyTwoWeek (Day, Book, Fromchapter, Tochapter) SELECT x, '-', '', '' FROM n;
UPDATE FiftyTwoWeek SET Book = '40', Fromchapter = '1', Tochapter = '2' WHERE Day = 1;
UPDATE FiftyTwoWeek SET Book = '19', Fromchapter = '1', Tochapter = '' WHERE Day = 2;
UPDATE FiftyTwoWeek SET Book = '43', Fromchapter = '3', Tochapter = '4' WHERE Day = 3;
INSERT INTO FiveDay (Day, Book, Chapter) VALUES (1, 1, 1), (1, 40, 1), (2, 1, 2), (2, 40, 2), (3, 1, 3), (3, 19, 1);
