/*
 * Scrolls the city list to the first row of the section whose letter was selected, using the
 * offsets CityHandler stored in sectionIndexMap.
 */
package com.drabetro.androidpad;

import com.drabetro.special.OnLetterChangedListener;

class CityLetterListener
  implements OnLetterChangedListener
{
  CityLetterListener(PadChooseCity paramPadChooseCity)
  {
    this.activity = paramPadChooseCity;
  }

  public void onLetterSelected(String paramString)
  {
    // A letter with no cities has no entry, so selecting it leaves the list where it is.
    if (this.activity.sectionIndexMap.get(paramString) != null)
    {
        this.activity.cityListView.setSelection((Integer)this.activity.sectionIndexMap.get(paramString));
    }
  }
  
  final PadChooseCity activity;
}
