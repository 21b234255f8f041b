-- Schema and sample data of the app's database (DataBaseHelper).
-- The verse text below is sample text written for this app, not Bible text.
CREATE TABLE Books (Book INTEGER PRIMARY KEY, Chapters INTEGER);
CREATE TABLE Chapters (Book INTEGER, Chapter INTEGER);
CREATE TABLE Bible (Book INTEGER, Chapter INTEGER, Version INTEGER, NKJ TEXT);
CREATE TABLE Bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, Book INTEGER, Chapter INTEGER, Version INTEGER, Date TEXT);
CREATE TABLE ChapterBookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, Book INTEGER, Chapter INTEGER, Date TEXT);
CREATE TABLE Highlight (id INTEGER PRIMARY KEY AUTOINCREMENT, Book TEXT, Chapter TEXT, Verse TEXT, Color TEXT);
CREATE TABLE Notes (id INTEGER PRIMARY KEY AUTOINCREMENT, Notes TEXT, Date TEXT);
CREATE TABLE Playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Book INTEGER, Chapter INTEGER, Verse INTEGER);
CREATE TABLE DailyVerse (id INTEGER PRIMARY KEY AUTOINCREMENT, Date TEXT, Verse TEXT, Book INTEGER, Chapter INTEGER, Version INTEGER);
CREATE TABLE Notify (id INTEGER PRIMARY KEY, Time TEXT);
-- Chapters of each of the 66 books.
INSERT INTO Books (Chapters) VALUES (50),(40),(27),(36),(34),(24),(21),(4),(31),(24),(22),(25),(29),(36),(10),(13),(10),(42),(150),(31),(12),(8),(66),(52),(5),(48),(12),(14),(3),(9),(1),(4),(7),(3),(3),(3),(2),(14),(4),(28),(16),(24),(21),(28),(16),(16),(13),(6),(6),(4),(4),(5),(3),(6),(4),(3),(1),(13),(5),(5),(3),(5),(1),(1),(1),(22);
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 150)
INSERT INTO Chapters SELECT Book, x FROM Books, n WHERE x <= Chapters ORDER BY Book, x;
-- Sample verses: (book, chapter, number of verses); every tenth verse ends with the <br> markup of the text.
CREATE TEMP TABLE Sample (Book INTEGER, Chapter INTEGER, Verses INTEGER);
INSERT INTO Sample VALUES (1, 1, 31), (1, 2, 25), (19, 23, 6), (19, 119, 176), (40, 1, 25), (43, 1, 51), (43, 3, 36), (45, 8, 39);
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 176)
INSERT INTO Bible SELECT Book, Chapter, x, 'Ayat contoh ' || x || ' pasal ' || Chapter || ' kitab ' || Book || ': teks percobaan aplikasi ini.' || CASE WHEN x % 10 = 0 THEN '<br>' ELSE '' END FROM Sample, n WHERE x <= Verses ORDER BY Book, Chapter, x;
DROP TABLE Sample;
-- A sample playlist; verse -1 stands for the whole chapter.
INSERT INTO Playlist (Name, Book, Chapter, Verse) VALUES ('Pagi', 1, 1, 1), ('Pagi', 1, 1, 10), ('Pagi', 19, 23, -1), ('Pagi', 43, 3, 16);
