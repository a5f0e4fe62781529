/*
 * Stores home screen tiles parsed from JSON and reads a gym's tiles as maps built by
 * RealmHomeTilesController. A save replaces the whole tile table, but only when the JSON yields at
 * least one tile. A read matches homeScreenGymId by case-insensitive substring and falls back to
 * rows whose id contains "Null" when the gym has none. getTileType passes through to the
 * controller.
 */
package com.syterel.com.android.migym.realm.dao;

import com.syterel.com.android.migym.realm.controller.RealmHomeTilesController;
import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.realm.util.RealmUtil;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class RealmHomeTilesDao {

    private static final String DB_GYM_ID = "homeScreenGymId";

    List<Map<String, String>> getAllHomeTileList(String gymIdSelected) {
        try (Realm realm = Realm.getDefaultInstance()) {
            ArrayList<RealmHomeTiles> realmHomeTileArrayList = new ArrayList<>(realm.where(RealmHomeTiles.class).contains(DB_GYM_ID, gymIdSelected, Case
                    .INSENSITIVE).findAll());
            if (realmHomeTileArrayList.isEmpty()) {
                // Used only when no tile matches the gym, so a gym without tiles of its own gets
                // the rows stored under "Null".
                realmHomeTileArrayList = new ArrayList<>(realm.where(RealmHomeTiles.class).contains(DB_GYM_ID, "Null", Case.INSENSITIVE).findAll());
            }
            return RealmHomeTilesController.getHomeTilesMap(realmHomeTileArrayList);
        }
    }


    void saveHomeTilesData(String json) {
        ArrayList<RealmObject> realmObjectArrayList = RealmHomeTilesController.getHomeTilesObjectListFromJson(json);
        if (!realmObjectArrayList.isEmpty()) {
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(realm1 -> {
                    // The delete commits in its own transaction before the upsert, so if the
                    // upsert fails the table is left empty. An empty parse skips both steps and
                    // keeps the old tiles.
                    realm1.delete(RealmHomeTiles.class);
                });
            }
            RealmUtil.executeInsertOrUpdate(realmObjectArrayList);
        }
    }

    AbstractTile.TileType getTileType(String titleTileId) {
        return RealmHomeTilesController.getTileType(titleTileId);
    }


}
