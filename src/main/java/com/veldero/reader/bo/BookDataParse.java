package com.veldero.reader.bo;

/** The parsed data of an opened book (its table of contents); the catalog keeps none for books it cannot read. */
public class BookDataParse {
}
