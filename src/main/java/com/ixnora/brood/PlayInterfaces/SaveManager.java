/*
 * Saving and loading contract that keeps registries of Savable objects and Refreshable listeners.
 */
package com.ixnora.brood.PlayInterfaces;

public interface SaveManager
{
    void Save();

    void Load();

    boolean LoadInData();

    void LoadLocalData();

    void InitSaves();

    void AddRefreshable(Refreshable refreshable);

    void RegisterSavable(Savable savable);
}
