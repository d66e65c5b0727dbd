/*
 * Builds Uris from one of two base Uris that ConfigUris supplies when the provider is created.
 * RequestBuilder appends optional category and name segments and, when a source mode is set, a
 * backup query flag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public class UriProvider {

	private final Uri defaultUri;
	private final Uri backupUri;
	private Context context;

	public UriProvider(Context context) {
		this.context = context;
		this.defaultUri = ConfigUris.getDefaultUri(context);
		this.backupUri = ConfigUris.getBackupUri(context);
	}

	public RequestBuilder newBuilder() {
		return new RequestBuilder(context);
	}

	public final class RequestBuilder {

		private String category;
		private String name;
		private boolean useBackup;
		private BackupPreference.Mode source = BackupPreference.Mode.UNDEFINED;

		public RequestBuilder(Context context) {
			UriProvider.this.context = context.getApplicationContext();
		}

		public RequestBuilder setCategory(String category) {
			this.category = category;
			return this;
		}

		public RequestBuilder setName(String name) {
			this.name = name;
			return this;
		}

		public RequestBuilder setSource(BackupPreference.Mode source) {
			this.source = source;
			return this;
		}

		public RequestBuilder setUseBackup(boolean useBackup) {
			this.useBackup = useBackup;
			return this;
		}

		/**
		 * Nulls are skipped and the category always comes before the name. The flag is "true" only
		 * for USER, "false" for other modes, and absent for UNDEFINED. Example: category "a", name
		 * "b", source USER gives base/a/b?backup=true.
		 */
		public Uri build() {
			Uri.Builder uriBuilder = (useBackup ? backupUri : defaultUri).buildUpon();
			if (category != null) {
				uriBuilder.appendPath(category);
			}
			if (name != null) {
				uriBuilder.appendPath(name);
			}

			if (source != BackupPreference.Mode.UNDEFINED) {
				uriBuilder.appendQueryParameter("backup",
						BackupPreference.Mode.USER.equals(source) ? "true" : "false");
			}

			return uriBuilder.build();
		}
	}
}
