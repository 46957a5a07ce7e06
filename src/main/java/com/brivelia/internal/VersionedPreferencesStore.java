/*
 * Base for one stored-data version, with the version tag kept in a shared preferences map. hasData
 * reports whether the stored tag names this version. migrateFrom runs the subclass upgrade from a
 * previous version and then writes the tag. clear wipes app data, builds this version's fresh
 * state and tags it, and subclasses supply both the migration and the fresh-state step.
 */
package com.brivelia.internal;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;

import java.util.Map;

public abstract class VersionedPreferencesStore implements StoredDataVersion
{
    protected static final String UPGRADE_TAG_KEY = "UPGRADE_TAG";
    private static final String PREFS_NAME = "com.brivelia.SharedPreferencesStore.PREFS";
    private final String targetVersion;
    private final PreferencesStore preferences;
    protected Context context;

    public VersionedPreferencesStore(Context context, String version)
    {
        this.context = context;
        this.targetVersion = version;
        this.preferences = new PreferencesStore(context, PREFS_NAME);
    }

    protected abstract Completable createUpgrade(StoredDataVersion previous);

    protected abstract void performUpgrade() throws Exception;

    private void writeVersionTag()
    {
        // Reads the existing tag map and replaces only its VERSION entry, so the map's other
        // entries survive.
        UpgradeTag upgradeTag = new UpgradeTag(preferences.readMap(UPGRADE_TAG_KEY));
        upgradeTag.setVersion(targetVersion);
        preferences.write(UPGRADE_TAG_KEY, upgradeTag.getValues());
    }

    @Override
    public boolean hasData()
    {
        UpgradeTag upgradeTag = new UpgradeTag(preferences.readMap(UPGRADE_TAG_KEY));
        String tag = upgradeTag.getVersion();
        // A missing tag counts as no data for this version.
        return tag != null && targetVersion.equals(tag);
    }

    @Override
    public void clear() throws Exception
    {
        DataCleaner.clear(context);
        // The order matters: data is wiped first, this version's state is built next, and the tag
        // is written last.
        performUpgrade();
        writeVersionTag();
    }

    protected PreferencesStore getPreferences()
    {
        return preferences;
    }

    @Override
    public Completable migrateFrom(StoredDataVersion previous)
    {
        // The tag is written only after the upgrade completes, so a failed upgrade leaves the
        // previous version's tag in place.
        return createUpgrade(previous)
                .andThen(Completable.fromAction(this::writeVersionTag));
    }

    protected PreferencesStore openPreferences(String preferences)
    {
        return new PreferencesStore(context, preferences);
    }

    private static class UpgradeTag
    {
        private static final String VERSION_KEY = "VERSION";

        private Map<String, Object> values;

        public UpgradeTag(Map<String, Object> memento)
        {
            this.values = memento;
        }

        public Map<String, Object> getValues()
        {
            return values;
        }

        public String getVersion()
        {
            return (String)values.get(VERSION_KEY);
        }

        public void setVersion(String version)
        {
            values.put(VERSION_KEY, version);
        }
    }
}
