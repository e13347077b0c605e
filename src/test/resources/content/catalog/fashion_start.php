{"success":1,"data":[
{"id":1,"appid":1,"pkname":"example.studio.kitenge","icon":"icons/app.png","appname":"Kitenge Styles"}
]}
