package melsazo;

/**
 * Compares the stored database version with this program's version, and stores the newer one.
 */
public class DbVersionCheck {

    public static void check( AppContext ad ){

        // No stored version means a new database. The current version is written, and no
        // comparison is made.
        String storedVersion = ad.getSetting( "db.version" );
        String programVersion = "V2.10.60";
        if( storedVersion == null ) {
            ad.setSetting( "db.version", programVersion );
            return;
        }

        int storedValue = DbVersionCheck.versionToInt( storedVersion );
        int programValue = DbVersionCheck.versionToInt( programVersion );
        // A database from a newer program version: the user is informed and the process exits
        // without changing the stored value.
        if( storedValue > programValue ){
            melsazo.util.Log.write( "V1: " + storedValue + ", V2: " + programValue );
            ad.showMessage( ad.getText( 1284 ) + "\n" + ad.getText( 464 ) );
            System.exit( 0 );
        }else{
           if( storedValue < programValue )
                ad.setSetting( "db.version", programVersion );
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
