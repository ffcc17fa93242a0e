package com.application.zonacinematime.bd;

/**
 * A film the user added to favourites (stored by Realm).
 */
public class SerialsRealm extends FilmRealm {
}
