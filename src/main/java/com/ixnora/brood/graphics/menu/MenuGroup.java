/*
 * Base for each menu screen: a non-transforming widget group that keeps its Menu, hides and shows
 * by visibility, and refreshes on Show.
 */
package com.ixnora.brood.graphics.menu;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public abstract class MenuGroup extends WidgetGroup{
	protected Menu menu;
	
	public MenuGroup(Menu menu){
		this.menu = menu;
		setTransform(false);
	}
	
	public void Hide(){
		setVisible(false);
	}
	
	public void Show(){
		setVisible(true);
		Refresh();
	}
	public void Refresh(){}
	public void RoundUp(){}
}
