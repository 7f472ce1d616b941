/*
 * Serves files from the app's assets folder to other components through a content URI, with
 * openAssetFile as the only working operation; query, insert, update, delete and getType are fixed
 * stubs returning null or 0.
 */
package es.fenrenor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AssetsProvider extends ContentProvider {

    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection,
                      @Nullable final String selectionArgs[]) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        return null;
    }

    @Nullable @Override
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final String selection,
                        @Nullable final String[] selectionArgs, @Nullable final String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull final Uri uri, @Nullable final ContentValues values, @Nullable final String selection,
                      @Nullable final String[] selectionArgs) {
        return 0;
    }

    /**
     * The mode argument is not read, so every caller gets the same asset descriptor whatever mode
     * it asks for.
     */
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull final Uri uri, @NonNull final String mode)
            throws FileNotFoundException {
        final AssetManager assetManager = getContext().getAssets();
        // Only the last path segment names the asset, so a URI whose path is docs/guia.pdf opens
        // the asset guia.pdf at the root of the assets folder.
        final String name = uri.getLastPathSegment();

        // A URI with no path has no last segment and is rejected up front.
        if (name == null) {
            throw new FileNotFoundException();
        }

        try {
            // openFd only works on assets stored uncompressed. Any other asset, or a missing one,
            // throws here and is reported as FileNotFoundException.
            return assetManager.openFd(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new FileNotFoundException(name);
    }

}
