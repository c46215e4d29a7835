package melsazo;

/**
 * Compares the stored database version with this program's version, and stores the newer one.
 */
public class DbVersionCheck {

    public static void check( AppContext ad ){

        // No stored version means a new database. The current version is written, and no
        // comparison is made.
        String v1 = ad.getSetting( "db.version" );
        String v2 = "V2.10.60";
        if( v1 == null ) {
            ad.setSetting( "db.version", v2 );
            return;
        }

        int iv1 = DbVersionCheck.versionToInt( v1 );
        int iv2 = DbVersionCheck.versionToInt( v2 );
        // A database from a newer program version: the user is informed and the process exits
        // without changing the stored value.
        if( iv1 > iv2 ){
            melsazo.util.Log.write( "V1: " + iv1 + ", V2: " + iv2 );
            ad.showMessage( ad.getText( 1284 ) + "\n" + ad.getText( 464 ) );
            System.exit( 0 );
        }else{
           if( iv1 < iv2 )
                ad.setSetting( "db.version", v2 );
        }
    }

    /**
     * Removes "V" and reads the first three dotted parts as one number, three digits each, so
     * "V2.10.60" becomes 2010060 and "V3.0" becomes 3000000. An unparseable string gives 0, which
     * always counts as older.
     */
    private static int versionToInt( String version ){
        String[] parts = version.replace( "V", "" ).split( "\\." );
        try{
            int value = 0;
            for( int i = 0; i < 3; i++ )
                value = value * 1000 + ( i < parts.length ? Integer.parseInt( parts[i] ) : 0 );
            return value;
        }catch( Exception x ){
            return 0;
        }
    }
}
