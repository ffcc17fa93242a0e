package com.application.zonacinematime.bd;

/**
 * A film the user opened, kept in the history (stored by Realm).
 */
public class HistoryRealm extends FilmRealm {
}
