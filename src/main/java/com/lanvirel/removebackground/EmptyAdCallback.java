package com.lanvirel.removebackground;

public final class EmptyAdCallback implements j4.b_2 {

      @Override
      public final void a() {
      }

}
