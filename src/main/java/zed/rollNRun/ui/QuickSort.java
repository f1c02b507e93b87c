package zed.rollNRun.ui;

public class QuickSort
{
	private int input[];
	private int length;
	private static QuickSort instance = null;

	public void sort(int inputArr[])
	{

		if (inputArr == null || inputArr.length == 0)
		{
			return;
		}
		this.input = inputArr;
		length = inputArr.length;
	}

	public static QuickSort getInstance()
	{
		if (instance == null)
		{
			instance = new QuickSort();
		}
		return instance;
	}

	public Object[] quickSort(Object[] obj, int[][] iPopUpTextCoord, int lowerIndex, int higherIndex)
	{
		int i = lowerIndex;
		int j = higherIndex;
		// calculate pivot number, I am taking pivot as middle index number
		int pivot = iPopUpTextCoord[lowerIndex + (higherIndex - lowerIndex) / 2][1];
		// Divide into two arrays
		while (i <= j)
		{
			/**
			 * In each iteration, we will identify a number from left side which is greater then the pivot value, and also we will
			 * identify a number from right side which is less then the pivot value. Once the search is done, then we exchange
			 * both numbers.
			 */
			while (iPopUpTextCoord[i][1] < pivot)
			{
				i++;
			}
			while (iPopUpTextCoord[j][1] > pivot)
			{
				j--;
			}
			if (i <= j)
			{
				obj = swap(obj, iPopUpTextCoord, i, j);
				// move index to next position on both sides
				i++;
				j--;
			}
		}
		// call quickSort() method recursively
		if (lowerIndex < j)
		{
			obj = quickSort(obj, iPopUpTextCoord, lowerIndex, j);
		}
		if (i < higherIndex)
		{
			obj = quickSort(obj, iPopUpTextCoord, i, higherIndex);
		}
		return obj;
	}

	private Object[] swap(Object[] obj, int[][] iPopUpTextCoord, int i, int j)
	{
		int temp0 = iPopUpTextCoord[i][0];
		int temp1 = iPopUpTextCoord[i][1];
		Object tempObj = obj[i];
		iPopUpTextCoord[i][0] = iPopUpTextCoord[j][0];
		iPopUpTextCoord[i][1] = iPopUpTextCoord[j][1];
		obj[i] = obj[j];
		iPopUpTextCoord[j][0] = temp0;
		iPopUpTextCoord[j][1] = temp1;
		obj[j] = tempObj;
		return obj;
	}
}
