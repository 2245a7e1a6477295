/*
 * A full-screen jPCT overlay that ignores its position, size and layer arguments and always covers
 * the 800x480 layout scaled by GameConfig's factors. It starts hidden at depth 50 with
 * transparency -1.
 */
package com.jallatro.race;

import com.threed.jpct.World;
import com.threed.jpct.util.Overlay;
import com.jallatro.tools.GameConfig;

public final class ScreenOverlay extends Overlay {
   public ScreenOverlay(World world, int x, int y, int width, int height, int layer, String textureName) {
      super(world, 0, 0, 800, 480, textureName);
      // Multiplying by zero always yields 0, so the overlay stays anchored at the top-left corner.
      this.setNewCoordinates((int)(GameConfig.scaleX * 0.0F), (int)(GameConfig.scaleY * 0.0F), (int)(800.0F * GameConfig.scaleX), (int)(480.0F * GameConfig.scaleY));
      this.setVisibility(false);
      this.setTransparency(-1);
      this.setDepth(50.0F);
   }
}
