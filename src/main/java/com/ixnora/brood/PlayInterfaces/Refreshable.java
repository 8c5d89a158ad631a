/*
 * Callback that registries such as AdValues invoke when shared state changes.
 */
package com.ixnora.brood.PlayInterfaces;

public interface Refreshable
{
    void Refresh();
}
