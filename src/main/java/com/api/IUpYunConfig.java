package com.api;

/** Where an upload is saved in the UpYun bucket. */
public interface IUpYunConfig {
    String getSaveKey();
}
