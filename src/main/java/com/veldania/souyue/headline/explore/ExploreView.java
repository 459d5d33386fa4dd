package com.veldania.souyue.headline.explore;

/**
 * 发现
 */
public interface ExploreView {

}
